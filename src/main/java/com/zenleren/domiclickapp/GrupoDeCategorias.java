package com.zenleren.domiclickapp;

import java.util.ArrayList;
import java.util.List;

public class GrupoDeCategorias {

	private String nombre;
	private String thumbnailUrl;
	private ArrayList<Object> menu;
	private List<GrupoDeSubcategorias> inList;

	public GrupoDeCategorias() {
	}

	public GrupoDeCategorias(String name, String thumbnailUrl,
			ArrayList<Object> menu2) {
		this.nombre = name;
		this.thumbnailUrl = thumbnailUrl;
		this.menu = menu2;
	}

	public String getNombre() {
		return nombre;
	}

	public String setNombre(String nombre1) {
		this.nombre = nombre1;
		return nombre1;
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

	public void setMenu(ArrayList<Object> childItem) {
		this.menu = childItem;
	}

	public List<GrupoDeSubcategorias> getInventoryList() {
		return inList;
	}

	public void setInventoryList(List<GrupoDeSubcategorias> inList) {
		this.inList = inList;
	}

}
