/*
 * Serializable episode record keyed by season and episode number, which Serie.getEpisode matches
 * on, plus a stream url and descriptive metadata.
 */
package com.syrerix.GMTV.model;

import java.io.Serializable;

public class Episode implements Serializable {
	public int id;
	public int season;
	public int episode;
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
}
