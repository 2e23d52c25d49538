/*
 * Jackson-mapped holder for a list of conditions, each with a key, integer values and an inverse
 * flag; both lists default to null.
 */
package com.obtador.calculate.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

public class RecommendedConditions {

    @JsonProperty("conditions")
    public List<Condition> conditions = null;

    public class Condition {

        @JsonProperty("key")
        public String key;
        @JsonProperty("values")
        public List<Integer> values = null;
        @JsonProperty("inverse")
        public Boolean inverse;

    }



}
