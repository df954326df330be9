/*
 * Holds one restaurant as the restaurants API describes it: ten string fields set once in the
 * constructor and read through getters, with no setters. MainActivity builds one from each JSON
 * object, passing the "imagen" field as thumbnailUrl.
 */
package com.zenleren.domiclickapp;

public class Restaurant {

	private String id, nombre, descripcion, thumbnailUrl, domicilio, entrega, abre, cierra, ciudad, sector;

	/**
	 * All ten arguments are strings, so a call that swaps two of them still compiles; the order
	 * must match the call in MainActivity.
	 */
	public Restaurant(String id, String nombre, String descripcion, String thumbnailUrl, String domicilio,
			String entrega, String abre, String cierra, String ciudad, String sector) {
		this.id = id;
		this.nombre = nombre;
		this.descripcion = descripcion;
		this.thumbnailUrl = thumbnailUrl;
		this.domicilio = domicilio;
		this.entrega = entrega;
		this.abre = abre;
		this.cierra = cierra;
		this.ciudad = ciudad;
		this.sector = sector;
	}

	public String getId() {
		return id;
	}

	public String getNombre() {
		return nombre;
	}

	public String getDescripcion() {
		return descripcion;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public String getDomicilio() {
		return domicilio;
	}

	public String getEntrega() {
		return entrega;
	}

	public String getAbre() {
		return abre;
	}

	public String getCierra() {
		return cierra;
	}

	public String getCiudad() {
		return ciudad;
	}

	public String getSector() {
		return sector;
	}
}
