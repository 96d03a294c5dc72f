package com.app.game.drawinggame;

import com.app.game.drawinggame.adapter.DrawingGameChooseAdapter;
import com.app.game.drawinggame.data.ChooseLanguageResponse;
import com.app.game.drawinggame.data.LanguageListResponse;

/**
 * Passes a pick in the choose list to the controller: a language in the language step, a word in
 * the word step.
 */
public class ChooseItemListener implements DrawingGameChooseAdapter.ChooseListener {
    public final DrawingGameController controller;

    public ChooseItemListener(DrawingGameController controller) {
        this.controller = controller;
    }

    public void onLanguageChosen(LanguageListResponse.LanguageItem item) {
        controller.chooseLanguage(item.id);
    }

    public void onWordTypeChosen(ChooseLanguageResponse.WordTypeInfo item) {
        controller.chooseWord(item.wordId);
    }
}
