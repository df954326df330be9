/*
 * Holds one extra option as three strings: its group title, its name and its price, all set once
 * in the constructor.
 */
package com.zenleren.domiclickapp;

public class AdicionalesItems {

	private String titulo;
	private String nombre;
	private String precio;
	/**
	 * Package-private and not set by the constructor, so it starts false until other code in the
	 * package sets it.
	 */
	boolean box;

	public AdicionalesItems(String titulo, String nombre, String precio) {
		this.titulo = titulo;
		this.nombre = nombre;
		this.precio = precio;
	}

	public String getTitulo() {
		return titulo;
	}

	public String getNombre() {
		return nombre;
	}

	public String getPrecio() {
		return precio;
	}
}
