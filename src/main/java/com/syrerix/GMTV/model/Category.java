/*
 * Serializable category node that can nest subcategories and hold channels, movies and series,
 * along with descriptive metadata and a rating that defaults to zero.
 */
package com.syrerix.GMTV.model;

import java.io.Serializable;
import java.util.ArrayList;

public class Category implements Serializable {
	public int id;
	public int type;
	public String title;
	public String image;
	public String background;

	public ArrayList<Category> categories = new ArrayList<>();
	public ArrayList<Channel> channels = new ArrayList<>();
	public ArrayList<Movie> movies = new ArrayList<>();
	public ArrayList<Serie> series = new ArrayList<>();

	public String plot;
	public String cast;
	public String director;
	public String genre;
	public String date;
	public String year;
	public String tmdb_id;
	public Double rating = (double) 0;

	/**
	 * Scans channels in list order and returns the first channel whose id matches. Returns null
	 * when nothing matches or the list is empty, and with duplicate ids the earliest entry wins.
	 */
	public Channel getChannelById(int channelId) {
		for (int i = 0; i < channels.size(); i++) {
			Channel channel = channels.get(i);
			if (channel.id == channelId)
				return channel;
		}
		return null;
	}
}
