package c;

import android.content.Context;

import cn.norbero.ds.TermsInfo;
import cn.norbero.http.HttpRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.List;

import listener.TargetClickListener;

/**
 * Saves the partner terms as the requirement the current version's target screen keeps: area (the
 * key ""), age and height "from-to", the lowest income in yuan; native province and education
 * beside them.
 */
public class PerfectTermsRequest extends HttpRequest {
	public final TermsInfo terms = new TermsInfo();

	public PerfectTermsRequest(Context context) {
		super(context);
	}

	@Override
	protected String getCall() {
		return "updateRequirement";
	}

	@Override
	protected void addParams(List<NameValuePair> params) {
		params.add(new BasicNameValuePair("", String.valueOf(terms.location)));
		params.add(new BasicNameValuePair("age", terms.agefrom + "-" + terms.ageto));
		params.add(new BasicNameValuePair("height", terms.heightfrom + "-" + terms.heightto));
		params.add(new BasicNameValuePair("income", String.valueOf(TargetClickListener.INCOMES[terms.income])));
		params.add(new BasicNameValuePair("nativeLocation", String.valueOf(terms.nativeLocation)));
		params.add(new BasicNameValuePair("education", String.valueOf(terms.education)));
	}
}
