/*
 * Holds a user's id, email, name and image as plain public fields.
 */
package br.com.velnemex.tabata.model;

public class User {
    public String uid;
    public String email;
    public String name;
    public String image;

    public User(){

    }
}
