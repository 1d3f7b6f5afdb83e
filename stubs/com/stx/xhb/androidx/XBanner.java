// Stands in for the XBanner library (not on Maven Central): only the listener type that TaskDispatcher declares.
package com.stx.xhb.androidx;

public class XBanner {
    public interface OnItemClickListener {
    }
}
