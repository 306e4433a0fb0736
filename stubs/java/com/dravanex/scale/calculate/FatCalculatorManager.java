// Stand-in for the QN scale SDK internals (renamed com.dravanex): FatCalculatorManager (none is set unless the app sets one).
package com.dravanex.scale.calculate;

public class FatCalculatorManager {

    private static final FatCalculatorManager instance = new FatCalculatorManager();
    private FatCalculator fatCalculator;

    public static FatCalculatorManager getInstance() {
        return instance;
    }

    public FatCalculator getFatCalculator() {
        return fatCalculator;
    }

    public void setFatCalculator(FatCalculator fatCalculator) {
        this.fatCalculator = fatCalculator;
    }
}
