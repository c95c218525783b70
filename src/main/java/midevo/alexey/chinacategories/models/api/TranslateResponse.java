/*
 * Maps the nested JSON answer, so the text is read with getData().getTranslatedText().
 */
package midevo.alexey.chinacategories.models.api;

/**
 * Answer of the translation service: {"data": {"translatedText": "..."}}.
 */
public class TranslateResponse {
    /**
     * Null if the answer has no data object.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String translatedText;

        public String getTranslatedText() {
            return translatedText;
        }
    }
}
