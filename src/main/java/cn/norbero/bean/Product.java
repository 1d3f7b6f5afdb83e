package cn.norbero.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A product that can be passed between Android components as a Parcelable. writeToParcel writes
 * the five strings and then hotSale, and CREATOR reads them back in that same order.
 */
public class Product implements Parcelable {
    public String id;
    public String price;
    public String title;
    public String saleInfo1;
    public String saleInfo2;
    public int hotSale;

    public Product(String id, String price, String title, String saleInfo1, String saleInfo2, int hotSale) {
        this.id = id;
        this.price = price;
        this.title = title;
        this.saleInfo1 = saleInfo1;
        this.saleInfo2 = saleInfo2;
        this.hotSale = hotSale;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(price);
        dest.writeString(title);
        dest.writeString(saleInfo1);
        dest.writeString(saleInfo2);
        dest.writeInt(hotSale);
    }

    public static final Creator<Product> CREATOR = new Creator<Product>() {
        @Override
        public Product createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads follow writeToParcel's order;
            // reordering either side would shift the fields, putting price into id, for example.
            return new Product(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(), in.readInt());
        }

        @Override
        public Product[] newArray(int size) {
            return new Product[size];
        }
    };
}
