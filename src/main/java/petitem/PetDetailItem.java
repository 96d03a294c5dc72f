package petitem;

/** The head row of the pet detail list: the pet itself (a PetViewModel.PetDetail). */
public class PetDetailItem extends ListItem {
    public Object detail;
}
