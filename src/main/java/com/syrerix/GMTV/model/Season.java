/*
 * Serializable season record with a number and descriptive metadata; unlike Episode and Movie, it
 * carries no stream url.
 */
package com.syrerix.GMTV.model;

import java.io.Serializable;

public class Season implements Serializable {
	public int id;
	public int number;
	public String image;
	public String oTitle;
	public String title;
	public String cast;
	public String director;
	public String plot;
	public String genre;
	public Double rating;
	public String date;
	public String year;
}
