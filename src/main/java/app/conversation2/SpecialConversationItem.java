/*
 * Builds fixed special conversation entries. Type 1 gets priority 1, user id "-3" and user type
 * -4; any other type gets priority 3, id "-9" and type -12. Their nonzero priority sorts them
 * above default priority-0 items.
 */
package app.conversation2;

public class SpecialConversationItem extends ConversationItem {

    public SpecialConversationItem(int type) {
        super();
        switch (type) {
            case 1:
                this.priority = 1;
                this.convInfo.userId = "-3";
                this.convInfo.userType = -4;
                break;
            default:
                this.priority = 3;
                this.convInfo.userId = "-9";
                this.convInfo.userType = -12;
                break;
        }
    }
}
