package cn.norbero.ds;

import cn.norbero.ds.star.StarBriefInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the star list: up to three stars, or the top star shown large (topMode 1 over the
 * whole row, 2 beside the others).
 */
public class StarSection {
	public StarBriefInfo topStar;
	public int topMode;
	public List stars = new ArrayList();
}
