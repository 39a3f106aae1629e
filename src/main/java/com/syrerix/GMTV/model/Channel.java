/*
 * Serializable channel record holding a stream url and entries for the current and next shows; the
 * start times default to zero while the end times start as null.
 */
package com.syrerix.GMTV.model;

import java.io.Serializable;

public class Channel implements Serializable {
    public int id;
	public String image;
	public String title;
	public String url;
	public Long end_current;
	public Long end_next;
	public Long start_current = (long) 0;
	public Long start_next = (long) 0;
	public long infoTime = 0;
	public int type;

	public String current;
	public String desc_current;
	public String next;
	public String desc_next;
}
