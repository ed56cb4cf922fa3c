/*
 * Holds one word both as a String and as a char array, together with a float weight that can be
 * changed in place.
 */
package com.galsatix.keyboard.keyboard.predict;

public class WordInfo {
    private String wordString;
    private char[] word;
    private float weight;

    public WordInfo(String wordString, float weight) {
        this.wordString = wordString;
        // toCharArray makes a new array, and getWord returns that same array, so a caller's edits
        // change it but never wordString.
        this.word = wordString.toCharArray();
        this.weight = weight;
    }

    public char[] getWord() {
        return word;
    }

    public float getWeight() {
        return weight;
    }

    public void incrementWeight(float weight) {
        // Adds the argument to the current weight, so a negative value lowers it.
        this.weight += weight;
    }

    public String getWordString() {
        return wordString;
    }

    @Override
    public String toString() {
        return "WordInfo{" +
                "word='" + wordString + '\'' +
                ", weight=" + weight +
                '}';
    }
}
