/*
 * Empty class with a no-argument constructor; it holds no state and no behaviour.
 */
package com.zenleren.domiclickapp;

public class GrupoDeSubcategorias {

	public GrupoDeSubcategorias() {
	}
}
