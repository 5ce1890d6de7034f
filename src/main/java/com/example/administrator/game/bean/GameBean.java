/*
 * Holds the game server's JSON reply to a puzzle request, which JsonCallback fills through Gson.
 * There are getters only, so the values come from the parsed body alone. The reply carries code
 * and message, the art and voice addresses in data, and the puzzle's items in imagesList, where
 * each item may nest further items in extraList. A field that the JSON leaves out stays null, or 0
 * for an int.
 */
package com.example.administrator.game.bean;

import java.util.List;

/**
 * The game server's reply to a puzzle request.
 */
public class GameBean {

    private int code;
    private String message;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String hrefPrefix;
        private String bgImages;
        private String images;
        private String imagesFocus;
        private String logo;
        private String voice;
        private String voiceHome;
        private String voiceCorrect;
        private String voiceError;
        private String voiceSuccess;
        /**
         * Null, not empty, when the reply leaves it out, so a loop over it needs a null check
         * first.
         */
        private List<Item> imagesList;

        public String getHrefPrefix() {
            return hrefPrefix;
        }

        public String getBgImages() {
            return bgImages;
        }

        public String getImages() {
            return images;
        }

        public String getImagesFocus() {
            return imagesFocus;
        }

        public String getLogo() {
            return logo;
        }

        public String getVoice() {
            return voice;
        }

        public String getVoiceHome() {
            return voiceHome;
        }

        public String getVoiceCorrect() {
            return voiceCorrect;
        }

        public String getVoiceError() {
            return voiceError;
        }

        public String getVoiceSuccess() {
            return voiceSuccess;
        }

        public List<Item> getImagesList() {
            return imagesList;
        }

        public static class Item {
            private int id;
            /**
             * A number, which the reply may give as text or as a number.
             */
            private Object seq;
            private String image;
            private String imageShow;
            private String imageFocus;
            /**
             * Gson builds these recursively with the same Item type; the list is null when the
             * reply has no extraList.
             */
            private List<Item> extraList;

            public int getId() {
                return id;
            }

            /**
             * A caller must handle a String, a Number and null. Gson parses a JSON number into an
             * Object field as a Double, so a seq of 3 arrives as 3.0, while "3" arrives as a
             * String.
             */
            public Object getSeq() {
                return seq;
            }

            public String getImage() {
                return image;
            }

            public String getImageShow() {
                return imageShow;
            }

            public String getImageFocus() {
                return imageFocus;
            }

            public List<Item> getExtraList() {
                return extraList;
            }
        }
    }
}
