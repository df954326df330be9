/*
 * Pairs a display name with a slug; the adapter test shows the name and hides the slug.
 */
package com.zenleren.domiclickapp;

public class Tipos {

	private String nombre;
	private String slug;

	public Tipos(String nombre, String slug) {
		this.nombre = nombre;
		this.slug = slug;
	}

	public String getNombre() {
		return nombre;
	}

	public String getSlug() {
		return slug;
	}
}
