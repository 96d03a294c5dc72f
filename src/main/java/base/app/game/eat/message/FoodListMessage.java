package base.app.game.eat.message;

/** The eat game's food list answer: where the food resource zip is. */
public class FoodListMessage {

    public static class Result {
        public String zipUrl;
    }
}
