/*
 * Data holder for one package row: name, registration date, next due date and billing cycle. All
 * of them are kept as strings with a getter and a setter each, so nothing is parsed or formatted
 * here and callers get back exactly the text they set.
 */
package com.ixlenor.stb.Classes;

public class PackageGridClass {

    private String package_name;
    private String registration_date;
    private String next_due_date;
    private String billing_cycle;

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getRegistration_date() {
        return registration_date;
    }

    public void setRegistration_date(String registration_date) {
        this.registration_date = registration_date;
    }

    public String getNext_due_date() {
        return next_due_date;
    }

    public void setNext_due_date(String next_due_date) {
        this.next_due_date = next_due_date;
    }

    public String getBilling_cycle() {
        return billing_cycle;
    }

    public void setBilling_cycle(String billing_cycle) {
        this.billing_cycle = billing_cycle;
    }
}
