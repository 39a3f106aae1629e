/*
 * Serializable series record with metadata and one flat episode list covering every season; an
 * episode is found by its season and number together.
 */
package com.syrerix.GMTV.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Serie implements Serializable {
	public int id;
	public String image;
	public String oTitle;
	public String title;
	public String url;
	public String cast;
	public String director;
	public String plot;
	public String genre;
	public String year;
	public Double rating;
	public String date;
	public String tmdb_id;

	public ArrayList<Episode> episodes = new ArrayList<>();

	/**
	 * Linear scan in list order that returns the first episode matching both season and number.
	 * Returns null when none matches, so callers must handle a missing episode.
	 */
	public Episode getEpisode(int season, int number) {
		for (Episode episode : episodes) {
			if (episode.season == season && episode.episode == number) {
				return episode;
			}
		}
		return null;
	}
}
