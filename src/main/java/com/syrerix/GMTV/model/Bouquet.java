/*
 * Serializable bouquet record: numeric id and flags, title and artwork, and a category list that
 * starts empty rather than null.
 */
package com.syrerix.GMTV.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Bouquet implements Serializable {
	public int id = 0;
	public int flags = 0;
	public String title;
	public String image;
	public String background;

	public ArrayList<Category> categories = new ArrayList<>();
}
