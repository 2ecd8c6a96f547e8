/*
 * Gson fills name from the JSON "name" key; there is no setter.
 */
package ar.com.beldedor.triviamusical.modelo;

public class Artist {
	private String name;

	public String getName() {
		return name;
	}
}
