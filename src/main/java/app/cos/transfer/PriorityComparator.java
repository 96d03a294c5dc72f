/*
 * Orders PartListing.Part objects by ascending part number; arguments of any other type fail the
 * cast.
 */
package app.cos.transfer;

import java.util.Comparator;

import listing.PartListing;

public class PriorityComparator implements Comparator {
    public PriorityComparator(MultipartUploadTask task) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        PartListing.Part task1 = (PartListing.Part) o1;
        PartListing.Part task2 = (PartListing.Part) o2;

        // Ascending by part number
        int priority1 = Integer.valueOf(task1.partNumber).intValue();
        int priority2 = Integer.valueOf(task2.partNumber).intValue();

        // Three-way comparison without subtraction, so it cannot overflow; parts 2 and 5 give -1.
        return priority1 > priority2 ? 1 : priority1 < priority2 ? -1 : 0;
    }
}
