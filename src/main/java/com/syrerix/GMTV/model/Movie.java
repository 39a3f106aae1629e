/*
 * Serializable movie record with a stream url, descriptive metadata and an age value; the rating
 * is a boxed Double and may be null.
 */
package com.syrerix.GMTV.model;

import java.io.Serializable;

public class Movie implements Serializable {
	public int id;
	public String image;
	public String oTitle;
	public String title;
	public String url;
	public String cast;
	public String director;
	public String plot;
	public String genre;
	public Double rating;
	public String date;
	public String year;
	public int age;
}
