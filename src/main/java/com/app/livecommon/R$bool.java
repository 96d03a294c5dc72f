package com.app.livecommon;

/**
 * Holds ids of boolean resources, not the boolean values themselves; read the value through the
 * resources API.
 */
public final class R$bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        public static final int abc_config_actionMenuItemAllCaps = 2131034113;

        public static final int mtrl_btn_textappearance_all_caps = 2131034114;

        /**
         * Private so the class is never instantiated.
         */
        private R$bool() {
        }
    }
