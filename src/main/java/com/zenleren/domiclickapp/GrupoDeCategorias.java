/*
 * Data holder for a category: a name, a thumbnail URL, a menu list of untyped objects, and a list
 * of subcategory groups reached through the InventoryList accessors. It holds no logic.
 */
package com.zenleren.domiclickapp;

import java.util.ArrayList;
import java.util.List;

public class GrupoDeCategorias {

	private String nombre;
	private String thumbnailUrl;
	private ArrayList<Object> menu;
	/**
	 * Not set by either constructor; it stays null until setInventoryList is called.
	 */
	private List<GrupoDeSubcategorias> inList;

	public GrupoDeCategorias() {
	}

	public GrupoDeCategorias(String name, String thumbnailUrl,
			ArrayList<Object> menu) {
		this.nombre = name;
		this.thumbnailUrl = thumbnailUrl;
		this.menu = menu;
	}

	public String getNombre() {
		return nombre;
	}

	/**
	 * Returns the value it just stored.
	 */
	public String setNombre(String nombre) {
		this.nombre = nombre;
		return nombre;
	}

	public String getThumbnailUrl() {
		return thumbnailUrl;
	}

	public void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}

	public ArrayList<Object> getMenu() {
		return menu;
	}

	public void setMenu(ArrayList<Object> menu) {
		this.menu = menu;
	}

	public List<GrupoDeSubcategorias> getInventoryList() {
		return inList;
	}

	public void setInventoryList(List<GrupoDeSubcategorias> inList) {
		this.inList = inList;
	}

}
