package cn.norbero.ds;

/**
 * The partner a user looks for: residence and native province codes (0 any), age and height
 * ranges, and the lowest income and education as places in the income_term and edu_term lists.
 */
public class TermsInfo {
	public int location;
	public int nativeLocation;
	public int agefrom;
	public int ageto;
	public int heightfrom;
	public int heightto;
	public int income;
	public int education;
}
