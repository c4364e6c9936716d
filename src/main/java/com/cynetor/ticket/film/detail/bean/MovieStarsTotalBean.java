/*
 * Data holder for a film's full cast and crew: a list of role groups, each with a group name and
 * the people in it.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

import java.util.List;

/**
 * 影片的全部演职员，按类型（导演、演员……）分组
 */
public class MovieStarsTotalBean extends BridgeBean {
    /**
     * Groups are kept in the order received; null when never set.
     */
    private List<TypesBean> types;

    public List<TypesBean> getTypes() {
        return types;
    }

    public void setTypes(List<TypesBean> types) {
        this.types = types;
    }

    /**
     * One group: typeName is the heading shown for the group and persons holds the people in it.
     */
    public static class TypesBean extends BridgeBean {
        private String typeName;
        private List<PersonsBean> persons;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public List<PersonsBean> getPersons() {
            return persons;
        }

        public void setPersons(List<PersonsBean> persons) {
            this.persons = persons;
        }

        /**
         * One person: a numeric id, the name in two forms, an image string and the role played.
         */
        public static class PersonsBean extends BridgeBean {
            /**
             * Primitive int, so it reads 0 rather than null when never set.
             */
            private int personId;
            private String name;
            private String nameEn;
            /**
             * Kept as a plain string exactly as received; no loading or checking happens here.
             */
            private String image;
            /**
             * 饰演的角色
             */
            private String personate;

            public int getPersonId() {
                return personId;
            }

            public void setPersonId(int personId) {
                this.personId = personId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNameEn() {
                return nameEn;
            }

            public void setNameEn(String nameEn) {
                this.nameEn = nameEn;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getPersonate() {
                return personate;
            }

            public void setPersonate(String personate) {
                this.personate = personate;
            }
        }
    }
}
