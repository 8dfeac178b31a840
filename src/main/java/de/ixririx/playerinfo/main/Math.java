/*
 * Percentage helpers as double lambdas; PROZENT_TEIL(20, 15) gives 75, the percentage 15 makes of
 * 20.
 */
package de.ixririx.playerinfo.main;

import java.util.function.DoubleBinaryOperator;

public final class Math {
	
	public static final DoubleBinaryOperator PROZENT_REST = (gesamt, teil) -> (gesamt * (teil / 100.0));

	public static final DoubleBinaryOperator PROZENT_TEIL = (gesamt, rest) -> (rest / gesamt) * 100.0;

	public static final DoubleBinaryOperator PROZENT_GESAMT = (teil, rest) -> (rest) / (teil / 100.0);
	
}
