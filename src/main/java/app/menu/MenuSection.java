package app.menu;

import app.location.ServiceCenter;

/**
 * A section heading of the app menu; the first one shows the selected service center.
 */
public class MenuSection extends MenuOptionTypes {

    private ServiceCenter serviceCenter;

    public MenuSection(int type) {
        super("", "", type);
    }

    public ServiceCenter getServiceCenter() {
        return serviceCenter;
    }

    public void setServiceCenter(ServiceCenter serviceCenter) {
        this.serviceCenter = serviceCenter;
    }
}
