package login;

/**
 * The login service the host app registers (ServiceRegistry.getInstance().loginService).
 */
public class LoginServiceImpl {
}
