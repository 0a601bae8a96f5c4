/*
 * Defines a single-method contract: send a request and get back a response, with network failures
 * surfacing as IOException.
 */
package app.http;

import java.io.IOException;

public interface HttpExecutor {

    /**
     * 发送【请求】到服务器，返回【响应】结果。
     * 网络出现异常时(失败)，抛出IOException.
     */
    HttpResponse execute(HttpRequest request) throws IOException;
}
