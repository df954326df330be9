package com.zenleren.model;

/**
 * Modelo del producto elegido en Adicionales: nombre y precio base.
 *
 */
public class Product {
    private String nombre;
    private float precio;

    /**
     * precio is the base price of one unit, before extras and quantity. It is held as a float.
     */
    public Product(String nombre, float precio) {
        this.nombre = nombre;
        this.precio = precio;
    }

    public String getNombre() {
        return nombre;
    }

    public float getPrecio() {
        return precio;
    }
}
