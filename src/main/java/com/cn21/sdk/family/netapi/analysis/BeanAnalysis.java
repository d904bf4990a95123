/*
 * Keeps parallel stacks of open beans and the tags that opened them. A start tag pushes the root,
 * a bean-typed field or a new list item. An end tag pops when it matches the top tag, and
 * otherwise its text goes into the top bean through setField. Elements that match nothing are
 * never pushed, so their text lands on the nearest open bean.
 */
package com.cn21.sdk.family.netapi.analysis;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 把 XML 响应解析为 bean：rootTag 元素对应 {@link #result}；子元素的文本写入同名公有字段；
 * 与某个 bean 类型字段同名的子元素解析为该字段的对象；名称为 List 字段元素类型名（首字母小写）
 * 的子元素解析为新对象并加入该列表.
 *
 * @param <T> 结果类型
 */
public class BeanAnalysis<T> extends Analysis {

	public T result;

	private final Class<T> mRootClass;
	private final String mRootTag;
	private final List<Object> mBeans = new ArrayList<Object>();
	private final List<String> mTags = new ArrayList<String>();

	public BeanAnalysis(Class<T> rootClass, String rootTag) {
		mRootClass = rootClass;
		mRootTag = rootTag;
	}

	@Override
	protected void onStartElement(String name) {
		// After an error no more beans are opened, so result may be null or only partly filled.
		if (_error != null) {
			return;
		}
		if (mBeans.isEmpty()) {
			// Only the first rootTag element is read; anything before it, or after it closes, is
			// ignored.
			if (result == null && name.equals(mRootTag)) {
				result = newInstance(mRootClass);
				push(result, name);
			}
			return;
		}
		Object current = mBeans.get(mBeans.size() - 1);
		for (Field field : current.getClass().getFields()) {
			Class<?> type = field.getType();
			try {
				if (field.getName().equals(name) && isBean(type)) {
					Object child = newInstance(type);
					field.set(current, child);
					push(child, name);
					return;
				}
				if (List.class.isAssignableFrom(type)) {
					Class<?> itemClass = itemClass(field);
					if (itemClass != null && isBean(itemClass) && name.equals(tagOf(itemClass))) {
						@SuppressWarnings("unchecked")
						List<Object> list = (List<Object>) field.get(current);
						if (list == null) {
							list = new ArrayList<Object>();
							field.set(current, list);
						}
						Object item = newInstance(itemClass);
						list.add(item);
						push(item, name);
						return;
					}
				}
			} catch (IllegalAccessException e) {
				// 非公有字段
			}
		}
	}

	@Override
	protected void onEndElement(String name, String text) {
		if (mBeans.isEmpty()) {
			return;
		}
		int top = mBeans.size() - 1;
		if (mTags.get(top).equals(name)) {
			mBeans.remove(top);
			mTags.remove(top);
		} else {
			// For example, </id> inside <folder> calls setField(folder, "id", text).
			setField(mBeans.get(top), name, text);
		}
	}

	private void push(Object bean, String tag) {
		mBeans.add(bean);
		mTags.add(tag);
	}

	private static boolean isBean(Class<?> type) {
		// Nested classes in the bean package, such as FileDownloadUrlList.FileDownloadUrl, count
		// too, because their names share the prefix.
		return !type.isPrimitive() && type.getName().startsWith("com.cn21.sdk.family.netapi.bean.");
	}

	private static Class<?> itemClass(Field field) {
		Type generic = field.getGenericType();
		if (generic instanceof ParameterizedType) {
			// A raw List or a wildcard argument gives null, so that field is skipped.
			Type arg = ((ParameterizedType) generic).getActualTypeArguments()[0];
			if (arg instanceof Class) {
				return (Class<?>) arg;
			}
		}
		return null;
	}

	private static String tagOf(Class<?> type) {
		String simple = type.getSimpleName();
		// Only the first letter is lowered: CoverAbstract gives "coverAbstract".
		return simple.substring(0, 1).toLowerCase(Locale.US) + simple.substring(1);
	}

	private static <B> B newInstance(Class<B> type) {
		try {
			// A missing or inaccessible no-argument constructor throws IllegalStateException
			// rather than a SAXException.
			return type.newInstance();
		} catch (InstantiationException e) {
			throw new IllegalStateException(e);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}
}
