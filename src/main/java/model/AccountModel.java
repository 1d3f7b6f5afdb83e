/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package model;

public interface AccountModel {
}
