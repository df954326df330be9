/*
 * Holds one shopping-cart row from the invoice table in memory, one field per column of the table
 * that DomicilkSQLiteHelper creates. ItemsAdapter reads these rows to fill its list views, and its
 * delete button matches a stored row by product name and amount.
 */
package com.zenleren.model;

/**
 * Modelo para la tabla invoice de la base de datos, contiene todos los productos en el carrito
 * de compras del usuario.
 *
 */
public class Invoice {
    private String restaurante;
    private String nombreProducto;
    private String additionals;
    private String obs;
    /**
     * Number of units of the product. Stored as an integer column, and used together with the
     * product name to find the row to delete.
     */
    private int amount;

    /**
     * Float, matching the real column in the table. ItemsAdapter adds it to an int before showing
     * it, so 12.75 is shown as 12.
     */
    private float subtotal;
    private float delivery;

    /**
     * The parameters follow the same order as the columns in the invoice create statement, from
     * restaurant through delivery.
     */
    public Invoice(String restaurante, String nombreProducto, String additionals, String obs, int amount, float subtotal, float delivery) {
        this.restaurante = restaurante;
        this.nombreProducto = nombreProducto;
        this.additionals = additionals;
        this.obs = obs;
        this.amount = amount;
        this.subtotal = subtotal;
        this.delivery = delivery;
    }

    public String getRestaurante() {
        return restaurante;
    }

    public void setRestaurante(String restaurante) {
        this.restaurante = restaurante;
    }

    public String getNombreProducto() {
        return nombreProducto;
    }

    public void setNombreProducto(String nombreProducto) {
        this.nombreProducto = nombreProducto;
    }

    public String getAdditionals() {
        return additionals;
    }

    public void setAdditionals(String additionals) {
        this.additionals = additionals;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public float getSubtotal() {
        return subtotal;
    }

    public void setSubtotal(float subtotal) {
        this.subtotal = subtotal;
    }

    public float getDelivery() {
        return delivery;
    }

    public void setDelivery(float delivery) {
        this.delivery = delivery;
    }
}
