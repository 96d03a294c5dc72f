package service;

import login.LoginServiceImpl;

/**
 * Holds the services the host app registers for the modules (the login service the dialogs report through).
 */
public class ServiceRegistry {

    private static final ServiceRegistry INSTANCE = new ServiceRegistry();

    public LoginServiceImpl loginService = new LoginServiceImpl();

    private ServiceRegistry() {
    }

    public static ServiceRegistry getInstance() {
        return INSTANCE;
    }
}
