/*
 * Holds two choice indexes from the reply's data object. The same DataBean shape serves as a
 * stored preference, so its field names must stay as they are to keep matching stored data.
 */
package com.galbeto.we2.model_classes.api_response_model_classes;

/**
 * Reply of view_other_relationship_profile and view_relationship_profile. DataBean is also the
 * stored relationship_data preference.
 */
public class RelationshipResponse {

    /**
     * Stays null until set, so check it before calling DataBean getters.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Both values index the orientation_types and relationship_types arrays; -1 marks an unset
     * choice. A missing key reads 0, which is a real index.
     */
    public static class DataBean {

        /**
         * Check for -1 before indexing orientation_types, or the lookup throws
         * ArrayIndexOutOfBoundsException.
         */
        private int orientation;
        private int relationship;

        public int getOrientation() {
            return orientation;
        }

        public int getRelationship() {
            return relationship;
        }
    }
}
