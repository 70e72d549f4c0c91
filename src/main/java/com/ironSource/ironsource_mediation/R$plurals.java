/*
 * Defines no plurals resource identifiers; the class body is empty.
 */
package com.ironSource.ironsource_mediation;

public final class R$plurals {
}
