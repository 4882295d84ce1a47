/*
 * Holds the C2D_MESSAGE permission name as a constant in the nested permission class, alongside
 * integer, double and string fields. Manifest and permission each have an initValues method that
 * assigns those fields fixed values and returns a constant string. Each constructor calls its own
 * initValues, so a new object always starts with the same values.
 */
package com.solmelor.zulkum.gameinformation;

public final class Manifest {

    private int slotA;
    private int indexA;
    private double rateA;

    private int codeA;
    private int slotB;
    private String textA;
    private int countA;
    private int indexB;

    public Manifest() {
        initValues();
    }

    public static final class permission {
        /**
         * The permission name is the application id followed by .permission.C2D_MESSAGE. As a
         * compile-time constant, it is available without creating a permission object.
         */
        public static final String C2D_MESSAGE = "com.solmelor.zulkum.gameinformation.permission.C2D_MESSAGE";

        public permission() {
            initValues();
        }

        /**
         * Assigns the fields declared below it, which Java allows because field order inside a
         * class does not limit method access.
         */
        public String initValues() {
            countD = 22;
            ratioG = 1.9120967741403616E184;
            countE = 91;
            textD = "v5rVIo7DVMoF";
            countC = 70;
            textE = "fK6MHIg81wll";
            textH = "dTjuvt6Zb713";
            ratioF = -2.9431018414136338e-105;
            ratioD = 1.1351686532580625e-176;
            textF = "ilQZgJN77bZm";
            textG = "cPwDbNRUobr4";
            countB = 56;
            ratioC = 8.637152796528737e-178;
            ratioE = 1.0844308106794153e-202;
            double diffH = ratioE - ratioC;
            return "pEM488szCzy2Ig8215iO";
        }

        private int countE;
        private String textD;
        private int countC;
        private double ratioC;
        private double ratioF;
        private String textG;
        private int countB;
        private String textE;
        private double ratioE;
        private double ratioD;
        private String textH;
        private double ratioG;
        private String textF;
        private int countD;
    }

    private String textB;
    private double weightB;
    private String textC;

    /**
     * Also sets rateB, which is declared after this method at class level.
     */
    public String initValues() {
        slotA = 46;
        indexA = 71;
        rateA = 2.45227231256843e-45;
        rateB = 1.949609925934016e-274;
        codeA = 99;
        slotB = 65;
        textA = "y5neHgPZ5zAK";
        textC = "AWCv73PfO5P9";
        countA = 21;
        indexB = 28;
        weightB = -6.913231011544493E44;
        textB = "cVU5t4ZPzEhh";
        double diffG = weightB - rateB;
        textC.concat(textB);
        return "woORy7AGNBwp3EE646uf";
    }

    private double rateB;
}
