/*
 * Immutable holder of seven advice strings for one air-quality level, one for each group of
 * people. Each string is set once by the constructor and read back through its getter with no
 * checks, so a null argument comes back as null.
 */
package com.weather.airquality.models.aqi.detail.bz;

/**
 * Health advice for each group of people at one air-quality level.
 */
public class HealthRecommendations {
    private final String generalPopulation;
    private final String elderly;
    private final String lungDiseases;
    private final String heartDiseases;
    private final String active;
    private final String pregnantWomen;
    private final String children;

    /**
     * Arguments are taken by position in this order: general population, elderly, lung diseases,
     * heart diseases, active, pregnant women, children. As all seven are strings, swapping two
     * still compiles.
     */
    public HealthRecommendations(String generalPopulation, String elderly, String lungDiseases,
                                 String heartDiseases, String active, String pregnantWomen, String children) {
        this.generalPopulation = generalPopulation;
        this.elderly = elderly;
        this.lungDiseases = lungDiseases;
        this.heartDiseases = heartDiseases;
        this.active = active;
        this.pregnantWomen = pregnantWomen;
        this.children = children;
    }

    public String getGeneralPopulation() {
        return generalPopulation;
    }

    public String getElderly() {
        return elderly;
    }

    public String getLungDiseases() {
        return lungDiseases;
    }

    public String getHeartDiseases() {
        return heartDiseases;
    }

    public String getActive() {
        return active;
    }

    public String getPregnantWomen() {
        return pregnantWomen;
    }

    public String getChildren() {
        return children;
    }
}
