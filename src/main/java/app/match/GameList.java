/*
 * Mutable wrapper around a public list of game beans that starts empty.
 */
package app.match;

import com.app.game.match.dao.GameBean;

import java.util.ArrayList;

public class GameList
{
	public ArrayList<GameBean> items = new ArrayList<>();
}
