/*
 * Holds one row of the client's shipping data, eleven values set once in the constructor. Getters
 * cover only name, email, phones, address, neighbourhood and apartment number.
 */
package com.zenleren.model;

/**
 * Modelo para la tabla client_data de la base de datos, contiene los datos de envío del usuario.
 *
 */
public class ClientData {
    /**
     * Like ciudad, cambioDe and obsEspeciales, this field is stored by the constructor but read by
     * no getter in this class.
     */
    private int id;
    private String ciudad;
    private String nombre;
    private String email;
    private String telefono;
    private String telefonoFijo;
    private String direccion;
    private String barrio;
    private String noApartamento;
    private String cambioDe;
    private String obsEspeciales;

    /**
     * The two phone fields are adjacent strings, as are the three address fields, so arguments in
     * the wrong order still compile; the order must match every caller.
     */
    public ClientData(int id, String ciudad, String nombre, String email, String telefono, String telefonoFijo,
                      String direccion, String barrio, String noApartamento, String cambioDe, String obsEspeciales) {
        this.id = id;
        this.ciudad = ciudad;
        this.nombre = nombre;
        this.email = email;
        this.telefono = telefono;
        this.telefonoFijo = telefonoFijo;
        this.direccion = direccion;
        this.barrio = barrio;
        this.noApartamento = noApartamento;
        this.cambioDe = cambioDe;
        this.obsEspeciales = obsEspeciales;
    }

    public String getNombre() {
        return nombre;
    }

    public String getEmail() {
        return email;
    }

    public String getTelefono() {
        return telefono;
    }

    public String getTelefonoFijo() {
        return telefonoFijo;
    }

    public String getDireccion() {
        return direccion;
    }

    public String getBarrio() {
        return barrio;
    }

    public String getNoApartamento() {
        return noApartamento;
    }
}
