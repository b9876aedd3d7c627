/*
 * Declares an empty type with no fields or methods of its own.
 */
package com.pritetix.offline.english.dictionary.model;

public class PlaceholderObject {

}
