/*
 * Maps message content to a provider of send and show probabilities keyed by user level. Lookup
 * first uses content that implements the provider itself, then a static per-class table, then a
 * default that returns 1 for both.
 */
package app.chat.sticker;

import app.vcall.probability.ProbabilityProvider;

import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.HashMap;

public class MessageProbabilityRegistry {

    public static HashMap<Class<? extends MessageContent>, ProbabilityProvider> probabilityByType;

    static {
        probabilityByType = new HashMap<>();
        probabilityByType.put(TextMessage.class, new ProbabilityProvider() {
            @Override
            public double probabilityOfSend(int userLevel) {
                // Positive levels scale linearly, e.g. level 50 gives 0.005, while level 0 or
                // below gives 1.
                return userLevel > 0 ? 0.0001 * userLevel : 1;
            }

            @Override
            public double probabilityOfShow(int userLevel) {
                return 1;
            }
        });
    }

    public static ProbabilityProvider defaultProbability = new ProbabilityProvider() {
        @Override
        public double probabilityOfSend(int userLevel) {
            return 1;
        }

        @Override
        public double probabilityOfShow(int userLevel) {
            return 1;
        }
    };

    // Content that provides its own probabilities wins over the per-type table
    public static ProbabilityProvider getProbability(MessageContent content) {
        ProbabilityProvider result;
        if (content instanceof ProbabilityProvider) {
            result = (ProbabilityProvider) content;
        } else {
            // Lookup uses the exact runtime class, so a subclass of a registered type falls
            // through to the default; null content throws here.
            result = probabilityByType.get(content.getClass());
        }
        return result == null ? defaultProbability : result;
    }
}
