/*
 * Static lookup tables for NFT screens: three privilege entries (image, title, description) and
 * four subscribe questions with answer images, answer texts and explain answers. Arrays in each
 * group line up by index, so entry i of one matches entry i of the others.
 */
package app.nft;

import com.app.livesdk.R;

public class NftResources {
    /**
     * Three-entry group; adding a privilege means extending all three arrays together.
     */
    public static String[] privilegeImages = new String[]{"nft_nohead_image.png", "nft_privilege_avatar.png", "nft_privilege_frame.png"};
    public static int[] privilegeTitles = new int[]{R.string.nft_privilege_title_first, R.string.nft_privilege_title_second, R.string.nft_privilege_title_third};
    public static int[] privilegeDescs = new int[]{R.string.nft_privilege_desc_first, R.string.nft_privilege_desc_second, R.string.nft_privilege_desc_third};
    public static String[] answerImages = new String[]{"nft_subscribe_card_answer1.webp", "nft_subscribe_card_answer2.webp", "nft_subscribe_card_answer3.webp", "nft_subscribe_card_answer4.webp"};

    public static class Placeholder {

    }
    /**
     * Four-entry group aligned with answerImages above.
     */
    public static int[] questionTitles = new int[]{R.string.nft_subscribe_question1, R.string.nft_subscribe_question2, R.string.nft_subscribe_question3, R.string.nft_subscribe_question4};
    public static int[] answerTexts = new int[]{R.string.nft_subscribe_answer1, R.string.nft_subscribe_answer2, R.string.nft_subscribe_answer3, R.string.nft_subscribe_answer4};
    public static int[] explainAnswers = new int[]{R.string.nft_play_explain_answer1, R.string.nft_play_explain_answer2, R.string.nft_play_explain_answer3, R.string.nft_play_explain_answer4};

    public String label;
    public int rank;
    public int sortOrder;
}
