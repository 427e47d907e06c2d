package session

/**
 * Session event that LoginVMInterceptor sends on Net's event channel when a reply shows the
 * session is gone: [action] 0 = not logged in (token missing), 1 = credential expired.
 */
data class SessionAction(val action: Int)
