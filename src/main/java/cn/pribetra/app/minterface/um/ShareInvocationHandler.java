/*
 * Wraps an object in a JDK dynamic proxy whose every call is forwarded to it by reflection.
 */
package cn.pribetra.app.minterface.um;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * 动态代理：bind 返回一个实现目标全部接口的代理，调用转给目标对象。
 */
public class ShareInvocationHandler implements InvocationHandler {

    private Object target;

    /**
     * Each call replaces target, so proxies made earlier from this same handler then forward to
     * the new object too; getInterfaces lists only interfaces the class itself declares, not those
     * of its superclasses.
     */
    public Object bind(Object target) {
        this.target = target;
        return Proxy.newProxyInstance(target.getClass().getClassLoader(),
                target.getClass().getInterfaces(), this);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
        // Exceptions from the target come back wrapped by Method.invoke and are not unwrapped
        // here.
        return method.invoke(target, args);
    }
}
