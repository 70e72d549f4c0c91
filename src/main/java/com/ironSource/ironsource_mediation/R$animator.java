/*
 * Defines no animator identifiers; the class body is empty.
 */
package com.ironSource.ironsource_mediation;

public final class R$animator {
}
