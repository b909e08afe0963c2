/*
 * Names the two sources a lyrics search result can come from.
 */
package com.torberio.lyrics.beans;

public enum FromType {
	LYRSTER, LYRICS
}
